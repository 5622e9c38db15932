// Stand-in for the loader's annotation on classes it registers on the game bus.
package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
    String modid();
}
