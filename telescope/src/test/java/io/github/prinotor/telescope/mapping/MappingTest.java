/*
 * Checks how FromTelescopeTo reads its target from the accessor, that an accessor which is not a
 * lambda is refused, and NullHint's null check.
 */
package io.github.prinotor.telescope.mapping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.github.prinotor.telescope.Telescope;

import org.junit.jupiter.api.Test;

class MappingTest {
  record Target(String name) {}

  @Test
  void fromTelescopeToReadsTheTargetAccessor() {
    // A method reference is serializable here, so its class, Target, and its method name can be
    // read back.
    final var mapping = new FromTelescopeTo<String, Target, String>(Telescope.identity(), Target::name);
    assertEquals(Target.class, mapping.targetClass());
    assertEquals("name", mapping.targetField());
  }

  @Test
  void accessorThatIsNotALambdaIsRefused() {
    // An anonymous class declares no writeReplace, so no SerializedLambda can be read from it.
    final var accessor = new Telescope.Accessor<Target, String>() {
      @Override
      public String apply(final Target source) {
        return source.name();
      }
    };
    final var mapping = new FromTelescopeTo<String, Target, String>(Telescope.identity(), accessor);
    // Construction succeeds; the failure is only expected once targetClass is called.
    assertThrows(IllegalArgumentException.class, mapping::targetClass);
  }

  @Test
  void nullStrategyIsRefusedByName() {
    final var error = assertThrows(NullPointerException.class, () -> NullHint.nullSourceValues(null));
    assertEquals("strategy", error.getMessage());
  }
}
