package brarovik.ec;

public interface PrecomputeCallback {
    PreCompBase precompute(PreCompBase preCompBase);
}
