package brarovik.username

/**
 * Input rules from the settings file: a length range and the pattern the whole value must match.
 * The settings use the same shape for user names, e-mail addresses and the registration codes.
 */
class UsernameRules {
    var length: UsernameLengthRange = UsernameLengthRange()
    var pattern: String = ".*"

    fun isValidLength(value: String?): Boolean = value != null && value.length in length.min..length.max

    fun isValidCharacterSet(value: String?): Boolean = value != null && Regex(pattern).matches(value)

    fun isValid(value: String?): Boolean = isValidLength(value) && isValidCharacterSet(value)
}

class UsernameLengthRange {
    var min: Int = 0
    var max: Int = Int.MAX_VALUE
}
