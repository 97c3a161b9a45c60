package request;

/** A load of a resource into a target. Handed in by the caller. */
public interface Request {
    void begin();

    void pause();

    void clear();

    boolean isRunning();

    boolean isComplete();
}
