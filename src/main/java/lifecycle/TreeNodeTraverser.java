package lifecycle;

/** The place of a request manager in the caller's tree of managers. Handed in by the caller. */
public interface TreeNodeTraverser {
}
