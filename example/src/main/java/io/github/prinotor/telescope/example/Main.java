/*
 * Runs the generated classes on one Person: a nested city lens read and set, every nickname
 * uppercased through the List step, a bridge to Card, and the name field constant. Each call
 * returns a new record, so every line starts from the unchanged ada.
 */
package io.github.prinotor.telescope.example;

import io.github.prinotor.telescope.annotations.Bridge;
import io.github.prinotor.telescope.annotations.Focus;

import java.util.List;

@Focus
@Bridge(target = Card.class)
record Person(String name, Address address, List<String> nicknames) {}

@Focus
record Address(String city, String street) {}

/**
 * Both components exist in Person by name, which Telescope.bridge requires.
 */
record Card(String name, Address address) {}

/** Reads, edits and hops through the classes that the processor generates for {@link Person}. */
public final class Main {
  private Main() {}

  public static void main(final String[] args) {
    final var ada = new Person("Ada", new Address("London", "St James's Square"), List.of("ada", "countess"));
    final var city = PersonTelescope.root().address().city();
    System.out.println("city: " + city.get(ada));
    System.out.println("moved: " + city.set(ada, "Paris"));
    System.out.println("nicknames: " + PersonTelescope.root().nicknames().each().modify(ada, String::toUpperCase).nicknames());
    System.out.println("card: " + PersonTelescope.root().bridge().get(ada));
    System.out.println("renamed: " + PersonFieldOptics.name.set(ada, "Augusta").name());
  }
}
