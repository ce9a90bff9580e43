/*
 * Tests Telescope's combinators on a small Box record with hand-written lenses: composition with
 * each and some, a null component, and bridge in both directions, including its refusal of an
 * unmatched component.
 */
package io.github.prinotor.telescope;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class TelescopeTest {
  record Box(String label, List<Integer> items, Optional<String> note) {}

  record Label(String label) {}

  record Other(String label, int size) {}

  private static final Telescope<Box, String> LABEL =
    Telescope.lens(Box::label, (b, v) -> new Box(v, b.items(), b.note()));
  private static final Telescope<Box, List<Integer>> ITEMS =
    Telescope.lens(Box::items, (b, v) -> new Box(b.label(), v, b.note()));
  private static final Telescope<Box, Optional<String>> NOTE =
    Telescope.lens(Box::note, (b, v) -> new Box(b.label(), b.items(), v));

  @Test
  void lensThenEachAndSomeReadSetAndModify() {
    final var box = new Box(null, List.of(1, 2, 3), Optional.of("n"));
    // Identity adds nothing, so this reaches each element of items; set replaces all three with 0.
    final var items = Telescope.<Box>identity().then(ITEMS).then(Telescope.each());
    assertEquals(List.of(1, 2, 3), items.getAll(box));
    assertEquals(List.of(2, 4, 6), items.modify(box, i -> i * 2).items());
    assertEquals(List.of(0, 0, 0), items.set(box, 0).items());

    final var note = NOTE.then(Telescope.some());
    assertEquals("N", note.modify(box, String::toUpperCase).note().orElseThrow());
    // With an empty Optional, some reaches nothing: getAll is empty, get is null, and set leaves
    // the note empty because Optional.map skips an empty value.
    final var empty = new Box("b", List.of(), Optional.empty());
    assertTrue(note.getAll(empty).isEmpty());
    assertNull(note.get(empty));
    assertEquals(Optional.empty(), note.set(empty, "x").note());

    // A lens on a null component reads and writes it.
    assertNull(LABEL.get(box));
    assertEquals("a", LABEL.set(box, "a").label());
  }

  @Test
  void bridgeCopiesSameNamedComponentsBothWays() {
    // Label's only component, label, exists in Box; set keeps items and note from the old box.
    final var bridge = Telescope.bridge(Box.class, Label.class);
    final var box = new Box("old", List.of(1), Optional.empty());
    assertEquals(new Label("old"), bridge.get(box));
    assertEquals(new Box("new", List.of(1), Optional.empty()), bridge.set(box, new Label("new")));

    // Other's size has no Box component, so bridge throws when it is built, and the message names
    // 'size'.
    final var error = assertThrows(IllegalArgumentException.class, () -> Telescope.bridge(Box.class, Other.class));
    assertTrue(error.getMessage().contains("'size'"), error.getMessage());
  }
}
