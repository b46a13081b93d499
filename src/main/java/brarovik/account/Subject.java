package brarovik.account;

/** The party an exchange is opened for, in its encoded form. */
public interface Subject {

    byte[] getEncoded();
}
