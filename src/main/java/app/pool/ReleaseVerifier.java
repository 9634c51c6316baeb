package app.pool;

/**
 * Kept by a pooled object so that the pool can mark it released while it waits to be reused.
 * (Glide's own verifier has this member only inside its package.)
 */
public interface ReleaseVerifier {
    /**
     * The pool passes the released state it assigns to this object while the object waits in the
     * pool.
     */
    void setReleased(boolean released);
}
