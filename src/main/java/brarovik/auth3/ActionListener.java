package brarovik.auth3;

public interface ActionListener {

    void onAction(AuthRequest request);
}
