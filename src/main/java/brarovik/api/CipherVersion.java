package brarovik.api;

/** The two forms encryption.CipherUtil.encryptByVersion can take (switched on through CipherVersionMap). */
public enum CipherVersion { VERSION_1, VERSION_2 }
