/*
 * Common base that makes every model extending it Java-serializable.
 */
package app.model;

import java.io.Serializable;

public class BaseModel implements Serializable {
}
