/* Stand-in for the host framework's port annotation: the host calls input ports in their order. */
package es.uvigo.ei.aibench.core.operation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Port {
	String name() default "";

	Direction direction() default Direction.INPUT;

	int order() default 0;
}
