package brarovik.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TypeAnnotations
{
	/**
	 * Members of an annotation type are implicitly public and static, so these are usable outside
	 * it.
	 */
	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
	@interface InlineMethodMarker
	{
	}


	@Retention(RetentionPolicy.RUNTIME) @Target(ElementType.METHOD)
	@interface MethodOptions
	{
		boolean inline() default false;
        /**
         * An empty name is the default.
         */
        String name() default "";
	}
}
