package brarovik.signing2;

public class Enrollment {
}
