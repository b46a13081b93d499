package util.common.internal.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks members kept by name. */
@Retention(RetentionPolicy.CLASS)
public @interface Keep {
}
