package brarovik.ec;

public interface EcCurveMarker {}
