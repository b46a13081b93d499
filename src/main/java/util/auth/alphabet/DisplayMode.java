package util.auth.alphabet;

/** How the entry length is handled: fixed, fixed with confirmation, or variable. */
public enum DisplayMode { FIXED, FIXED_CONFIRM, VARIABLE }
