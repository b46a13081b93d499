package util.auth.alphabet;

/** The result code the keyboard configuration carries. */
public enum ResultCode { DEFAULT }
