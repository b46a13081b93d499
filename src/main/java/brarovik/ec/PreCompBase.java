package brarovik.ec;

public interface PreCompBase {}
