package brarovik.protocol;

public interface AuthInputSource {
    byte[] getAuthInput();
}
