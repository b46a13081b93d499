package brarovik.descriptor;

/** What auth8.ConfigBuilder.createDescriptor builds. */
public class Descriptor {
}
