package app.nulls;

/** What a {@link Factory} creates. */
public interface Result {
}
