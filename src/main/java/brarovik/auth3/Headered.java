package brarovik.auth3;

import java.util.Map;

public interface Headered {

    Map<String, String> getHeaders();
}
