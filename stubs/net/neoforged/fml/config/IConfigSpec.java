// Stand-in for the loader's config spec type.
package net.neoforged.fml.config;

public interface IConfigSpec {
}
