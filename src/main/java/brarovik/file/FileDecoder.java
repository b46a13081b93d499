package brarovik.file;

import java.io.File;

import brarovik.annotation.NonNullAnnotation;
import brarovik.auth3.Options;
import brarovik.load.ResourceDecoder;
import brarovik.resource.Resource;

public class FileDecoder implements ResourceDecoder<File, File> {
    @Override
    public boolean isHandled(@NonNullAnnotation File source, @NonNullAnnotation Options options) {
        return true;
    }

    @Override
    public Resource<File> decodeFile(
            @NonNullAnnotation File source, int width, int height, @NonNullAnnotation Options options) {
        return new FileResource(source);
    }
}
