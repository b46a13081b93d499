package brarovik.logging;

/** Log levels, from none to all (switched on through auth10.LogLevelSwitchMap). */
public enum LogLevel {
    OFF, FATAL, ERROR, WARN, INFO, DEBUG, ALL
}
