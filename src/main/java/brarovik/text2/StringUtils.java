/*
 * Offers deprecated static string helpers on top of commons-lang3 checks: word-wise case changes,
 * initials, regex matching and line wrapping. The case and initials helpers share one rule: a word
 * starts after a delimiter, and isDelimiter treats a null delimiter array as any whitespace, which
 * is what the no-argument variants pass. Null or empty input comes back as it is, except in
 * matchesAll, which returns false.
 */
package brarovik.text2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.ArrayUtils;

/** Case conversion, initials and line wrapping helpers for strings. */
@Deprecated
public class StringUtils {

   public static String capitalize(String str) {
      return capitalizeWith(str, (char[])null);
   }

   public static String capitalizeWith(String str, char... delimiters) {
      // A null delimiter array maps to -1 so whitespace delimits; an empty array maps to 0, which
      // returns the input unchanged. With whitespace, "hello big world" becomes "Hello Big World".
      int delimLen = delimiters == null ? -1 : delimiters.length;
      if (!org.apache.commons.lang3.StringUtils.isEmpty(str) && delimLen != 0) {
         char[] buffer = str.toCharArray();
         boolean capitalizeNext = true;

         for(int i = 0; i < buffer.length; ++i) {
            char ch = buffer[i];
            if (isDelimiter(ch, delimiters)) {
               capitalizeNext = true;
            } else if (capitalizeNext) {
               buffer[i] = Character.toTitleCase(ch);
               capitalizeNext = false;
            }
         }

         return new String(buffer);
      } else {
         return str;
      }
   }

   public static String toTitleCase(String s) {
      return toTitleCaseWith(s, (char[])null);
   }

   public static String toTitleCaseWith(String s, char... delimiters) {
      int delimLen = delimiters == null ? -1 : delimiters.length;
      // Lowercases the whole string in the default locale first, so only word starts stay
      // capitalised: "hELLO wORLD" becomes "Hello World".
      return !org.apache.commons.lang3.StringUtils.isEmpty(s) && delimLen != 0 ? capitalizeWith(s.toLowerCase(), delimiters) : s;
   }

   public static boolean matchesAll(CharSequence s, CharSequence... matchingExpressions) {
      // An empty input or an empty or null expression list gives false rather than a vacuous true.
      if (!org.apache.commons.lang3.StringUtils.isEmpty(s) && !ArrayUtils.isEmpty(matchingExpressions)) {
         CharSequence[] expressions = matchingExpressions;
         int count = matchingExpressions.length;

         for(int index = 0; index < count; ++index) {
            CharSequence c = expressions[index];
            if (org.apache.commons.lang3.StringUtils.isBlank(c)) {
               return false;
            }

            // Each expression is compiled on every call; an invalid regex throws
            // PatternSyntaxException.
            Pattern pattern = Pattern.compile(c + "");
            Matcher matcher = pattern.matcher(s);
            // matches needs the whole input to match each pattern: "abc" passes "a.*" and "[a-c]+"
            // but fails "b".
            if (!matcher.matches()) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public static String initials(String s) {
      return initialsWith(s, (char[])null);
   }

   public static String initialsWith(String s, char... delimiters) {
      if (org.apache.commons.lang3.StringUtils.isEmpty(s)) {
         return s;
      } else if (delimiters != null && delimiters.length == 0) {
         return "";
      } else {
         int strLen = s.length();
         // Each word after the first needs a delimiter before it, so n chars hold at most (n + 1)
         // / 2 words, within strLen / 2 + 1; "ab cd ef" has 8 chars, gets 5 slots, uses 3 and
         // gives "ace".
         char[] buf = new char[strLen / 2 + 1];
         int count = 0;
         boolean lastWasGap = true;

         for(int i = 0; i < strLen; ++i) {
            char ch = s.charAt(i);
            if (isDelimiter(ch, delimiters)) {
               lastWasGap = true;
            } else if (lastWasGap) {
               buf[count++] = ch;
               lastWasGap = false;
            }
         }

         return new String(buf, 0, count);
      }
   }

   public static boolean isDelimiter(char ch, char[] delimiters) {
      if (delimiters == null) {
         // With no delimiters given, any char that Character.isWhitespace accepts separates words.
         return Character.isWhitespace(ch);
      } else {
         char[] candidates = delimiters;
         int count = delimiters.length;

         for(int index = 0; index < count; ++index) {
            char delimiter = candidates[index];
            if (ch == delimiter) {
               return true;
            }
         }

         return false;
      }
   }

   public static String swapWordCase(String str) {
      if (org.apache.commons.lang3.StringUtils.isEmpty(str)) {
         return str;
      } else {
         char[] cs = str.toCharArray();
         boolean whitespace = true;

         for(int i = 0; i < cs.length; ++i) {
            char ch = cs[i];
            // Upper- and title-case chars become lower case; lower-case chars become title case at
            // a word start and upper case elsewhere, so "The dog BONE" becomes "tHE DOG bone".
            if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
               cs[i] = Character.toLowerCase(ch);
               whitespace = false;
            } else if (Character.isLowerCase(ch)) {
               if (whitespace) {
                  cs[i] = Character.toTitleCase(ch);
                  whitespace = false;
               } else {
                  cs[i] = Character.toUpperCase(ch);
               }
            } else {
               // Any other char sets the next word start only by being whitespace, so in "a1b" the
               // b follows a digit and becomes upper, not title, case, giving "A1B".
               whitespace = Character.isWhitespace(ch);
            }
         }

         return new String(cs);
      }
   }

   public static String uncapitalize(String str) {
      return uncapitalizeWith(str, (char[])null);
   }

   public static String uncapitalizeWith(String str, char... delimiters) {
      int delimLen = delimiters == null ? -1 : delimiters.length;
      if (!org.apache.commons.lang3.StringUtils.isEmpty(str) && delimLen != 0) {
         char[] buffer = str.toCharArray();
         boolean capitalizeNext = true;

         for(int i = 0; i < buffer.length; ++i) {
            char ch = buffer[i];
            if (isDelimiter(ch, delimiters)) {
               capitalizeNext = true;
            } else if (capitalizeNext) {
               // Only the first char of each word is lowered: "ABC DEF" becomes "aBC dEF".
               buffer[i] = Character.toLowerCase(ch);
               capitalizeNext = false;
            }
         }

         return new String(buffer);
      } else {
         return str;
      }
   }

   public static String wrap(String str, int wrapLength) {
      // Wraps on single spaces with the platform line separator and never splits a word longer
      // than wrapLength.
      return wrapWith(str, wrapLength, (String)null, false);
   }

   public static String wrapWith(String str, int wrapLength, String newLineStr, boolean wrapLongWords) {
      return wrapWithPattern(str, wrapLength, newLineStr, wrapLongWords, " ");
   }

   public static String wrapWithPattern(String str, int wrapLength, String newLineStr, boolean wrapLongWords, String wrapOn) {
      if (str == null) {
         return null;
      } else {
         // Defaults: a null separator becomes System.lineSeparator, a length below 1 becomes 1,
         // and a blank wrap pattern becomes a single space.
         if (newLineStr == null) {
            newLineStr = System.lineSeparator();
         }

         if (wrapLength < 1) {
            wrapLength = 1;
         }

         if (org.apache.commons.lang3.StringUtils.isBlank(wrapOn)) {
            wrapOn = " ";
         }

         Pattern patternToWrapOn = Pattern.compile(wrapOn);
         int inputLineLength = str.length();
         int offset = 0;
         StringBuilder wrappedLine = new StringBuilder(inputLineLength + 32);

         while(offset < inputLineLength) {
            int spaceToWrapAt = -1;
            // The window spans at most wrapLength + 1 chars from offset, so a separator right
            // after the limit still counts; the sum is done in long so a wrapLength near
            // Integer.MAX_VALUE cannot overflow.
            Matcher matcher = patternToWrapOn.matcher(str.substring(offset, Math.min((int)Math.min((long)Integer.MAX_VALUE, offset + wrapLength + 1L), inputLineLength)));
            int matchEnd;
            if (matcher.find()) {
               // Requiring end > 0 keeps an empty match at the start from adding nothing to offset
               // and looping forever.
               if (matcher.start() == 0 && matcher.end() > 0) {
                  // skip a separator at the start of the line
                  offset += matcher.end();
                  continue;
               }

               spaceToWrapAt = matcher.start() + offset;
            }

            // When the rest fits in wrapLength it is appended whole after the loop: wrap("aaa bbb
            // ccc", 5) breaks after "aaa" and "bbb", then "ccc" fits and ends the loop.
            if (inputLineLength - offset <= wrapLength) {
               break;
            }

            // wrap at the last separator within the line
            for(; matcher.find(); spaceToWrapAt = matcher.start() + offset) {
            }

            // Resuming at spaceToWrapAt + 1 drops one char of the separator; if the rest of a
            // longer match still matches the pattern, the start-of-line skip removes it on the
            // next pass.
            if (spaceToWrapAt >= offset) {
               wrappedLine.append(str, offset, spaceToWrapAt);
               wrappedLine.append(newLineStr);
               matchEnd = spaceToWrapAt + 1;
            } else {
               if (wrapLongWords) {
                  // With no separator in the window, wrapLongWords cuts exactly wrapLength chars,
                  // so wrapWith("abcdefgh ij", 3, "\n", true) gives the lines "abc", "def", "gh"
                  // and "ij".
                  wrappedLine.append(str, offset, wrapLength + offset);
                  wrappedLine.append(newLineStr);
                  offset += wrapLength;
                  continue;
               }

               // Otherwise the long word stays whole and the search goes on past the window, so
               // the same input with wrapLongWords false gives "abcdefgh" and "ij"; with no later
               // separator the whole rest is appended and the loop ends.
               matcher = patternToWrapOn.matcher(str.substring(offset + wrapLength));
               if (matcher.find()) {
                  spaceToWrapAt = matcher.start() + offset + wrapLength;
               }

               if (spaceToWrapAt >= 0) {
                  wrappedLine.append(str, offset, spaceToWrapAt);
                  wrappedLine.append(newLineStr);
                  matchEnd = spaceToWrapAt + 1;
               } else {
                  wrappedLine.append(str, offset, str.length());
                  matchEnd = inputLineLength;
               }
            }

            offset = matchEnd;
         }

         // Appends the tail that fit after the last break; after a whole-rest append offset
         // already equals the length and nothing is added.
         wrappedLine.append(str, offset, str.length());
         return wrappedLine.toString();
      }
   }
}
