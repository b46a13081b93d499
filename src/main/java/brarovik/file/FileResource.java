package brarovik.file;

import java.io.File;

import brarovik.base.ResourceBase;

public class FileResource extends ResourceBase<File> {

    public FileResource( File file) {
        super(file);
    }
}
