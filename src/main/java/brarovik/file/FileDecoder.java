package brarovik.file;

import java.io.File;

import androidx.annotation.NonNull;
import brarovik.auth3.Options;
import brarovik.load.ResourceDecoder;
import brarovik.resource.Resource;

public class FileDecoder implements ResourceDecoder<File, File> {
    @Override
    public boolean isHandled(@NonNull File source, @NonNull Options options) {
        return true;
    }

    @Override
    public Resource<File> decodeFile(
            @NonNull File source, int width, int height, @NonNull Options options) {
        return new FileResource(source);
    }
}
