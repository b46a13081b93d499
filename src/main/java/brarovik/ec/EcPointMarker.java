package brarovik.ec;

public interface EcPointMarker {}
