package app.manager;

/** The priority a request is loaded with. */
public enum Priority {
    LOW
}
