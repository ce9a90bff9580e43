/*
 * Checks the generated navigators against one fixed Order: a nested lens, List and Optional steps,
 * bridge hops and the per-component field constants. Every generated call returns a new record, so
 * all tests share ORDER unchanged. The last test runs the system Java compiler in memory with only
 * FocusProcessor on three bad sources, and checks each error by its message.
 */
package io.github.prinotor.telescope.codegen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.github.prinotor.telescope.Telescope;
import io.github.prinotor.telescope.annotations.Focus;

import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FocusProcessorTest {
  /**
   * Two lines with qty 1 and 2 and an empty note: the List step reaches two values and the
   * Optional step reaches none.
   */
  private static final Order ORDER = new Order(
    1, new Customer("ann"), List.of(new Line("a", 1), new Line("b", 2)), Optional.empty()
  );

  @Test
  void navigatesThroughANestedFocusRecord() {
    // Two lenses composed, Order to Customer to name; set and modify rebuild both records.
    final var name = OrderTelescope.root().customer().name();
    assertEquals("ann", name.get(ORDER));
    assertEquals("bob", name.set(ORDER, "bob").customer().name());
    assertEquals("ANN", name.modify(ORDER, String::toUpperCase).customer().name());
    // id is an int, but the navigator's focus type is boxed to Integer, so 2 is autoboxed here.
    assertEquals(2, OrderTelescope.root().id().set(ORDER, 2).id());
  }

  @Test
  void listAndOptionalStepsReachEveryElement() {
    final var qty = OrderTelescope.root().lines().each().qty();
    assertEquals(List.of(1, 2), qty.getAll(ORDER));
    // Each element is multiplied in place and list order is kept: 1 and 2 become 10 and 20.
    assertEquals(List.of(10, 20), qty.modify(ORDER, q -> q * 10).lines().stream().map(Line::qty).toList());
    final var note = OrderTelescope.root().note().each();
    // note is Optional.empty(), so Telescope.some() reaches nothing and getAll is empty.
    assertTrue(note.getAll(ORDER).isEmpty());
    // The note is set to a present value first, so the Optional step has something to uppercase.
    final var noted = OrderTelescope.root().note().set(ORDER, Optional.of("x"));
    assertEquals(Optional.of("X"), note.modify(noted, String::toUpperCase).note());
  }

  @Test
  void bridgeHopReadsAndWritesTheFirstTarget() {
    final var bridge = OrderTelescope.root().bridge();
    assertEquals(new OrderDto(1, new Customer("ann")), bridge.get(ORDER));
    // Only id and customer come from the OrderDto; lines and note are kept from ORDER, since the
    // bridge lays the new values over the old ones.
    final var moved = bridge.set(ORDER, new OrderDto(7, new Customer("cy")));
    assertEquals(new Order(7, new Customer("cy"), ORDER.lines(), ORDER.note()), moved);
    // Of Customer's repeated @Bridge entries, the first one counts.
    final Telescope<Order, Label> label = OrderTelescope.root().customer().bridge();
    // Label's only component, name, is read from Customer's name, giving "ann".
    assertEquals(new Label("ann"), label.get(ORDER));
  }

  @Test
  void fieldOpticsHoldsALensPerComponent() {
    assertEquals(1, OrderFieldOptics.id.get(ORDER));
    final Map<String, Object> values = Map.of("id", 1, "customer", ORDER.customer(), "lines", ORDER.lines(), "note", ORDER.note());
    // values::get supplies each component by its name; the rebuilt record must equal ORDER.
    assertEquals(ORDER, OrderFieldOptics.construct(values::get));
    assertEquals(Set.of("id", "customer", "lines", "note"), OrderFieldOptics.constants().keySet());
    assertEquals(OrderFieldOptics.id, OrderFieldOptics.constants().get("id"));
  }

  @Test
  void badTargetsAreReported(@TempDir final Path out) throws Exception {
    // Each source breaks one rule: a class instead of a record, a nested record, and a component
    // type with a wildcard, which cannot be written as a typed constant.
    final var sources = List.of(
      source("Plain", "@Focus class Plain {}"),
      source("Outer", "class Outer { @Focus record Inner(int x) {} }"),
      source("Wild", "@Focus record Wild(java.util.Map<String, ?> m) {}")
    );
    final var diagnostics = new DiagnosticCollector<JavaFileObject>();
    // The classpath is the location Focus was loaded from, so the in-memory sources can resolve
    // their import.
    final var classPath = Path.of(Focus.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
    final var task = ToolProvider.getSystemJavaCompiler().getTask(
      null, null, diagnostics, List.of("-classpath", classPath, "-d", out.toString()), null, sources
    );
    task.setProcessors(List.of(new FocusProcessor()));
    // The result is not checked; only the reported diagnostics matter.
    task.call();
    final var messages = new ArrayList<String>();
    diagnostics.getDiagnostics().forEach(d -> messages.add(d.getMessage(null)));
    assertTrue(messages.contains("@Focus is only supported on records"), messages::toString);
    // startsWith is used because these two messages carry more text after this prefix.
    assertTrue(messages.stream().anyMatch(m -> m.startsWith("@Focus is only supported on top-level records")), messages::toString);
    assertTrue(messages.stream().anyMatch(m -> m.startsWith("@Focus: cannot emit metadata constant for component 'm'")), messages::toString);
  }

  /**
   * Prepends the Focus import, so each body can use the bare annotation.
   */
  private static JavaFileObject source(final String name, final String body) {
    return new SimpleJavaFileObject(URI.create("string:///" + name + ".java"), JavaFileObject.Kind.SOURCE) {
      @Override
      public CharSequence getCharContent(final boolean ignoreEncodingErrors) {
        return "import io.github.prinotor.telescope.annotations.Focus;\n" + body;
      }
    };
  }
}
