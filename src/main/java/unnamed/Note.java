/*
 * Source-only annotation holding a free-text note for readers.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Note {
    String text();
}
