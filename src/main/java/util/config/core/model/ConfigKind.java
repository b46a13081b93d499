package util.config.core.model;

/** The kind of a configuration. */
public enum ConfigKind { DEFAULT }
