package io.github.prinotor.telescope;

import java.io.Serializable;
import java.lang.reflect.RecordComponent;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * A path from an {@code S} to zero or more {@code A} values: one for a lens, every element for a
 * container hop. Paths compose with {@link #then(Telescope)}, and every path can read, set and
 * modify the values it reaches, returning a new {@code S}.
 *
 * @param <S> the type the path starts from
 * @param <A> the type of the values it reaches
 */
public final class Telescope<S, A> {
  /**
   * A serializable getter, so that a method reference such as {@code Order::id} can be read back
   * (its class and method name) through its {@code SerializedLambda}.
   *
   * @param <T> the type read from
   * @param <X> the type read
   */
  @FunctionalInterface
  public interface Accessor<T, X> extends Serializable {
    X apply(T source);
  }

  private final Function<S, List<A>> reader;
  private final BiFunction<S, UnaryOperator<A>, S> updater;

  private Telescope(final Function<S, List<A>> reader, final BiFunction<S, UnaryOperator<A>, S> updater) {
    this.reader = reader;
    this.updater = updater;
  }

  /** A path to one value, read by {@code getter} and written back by {@code setter}. */
  public static <S, A> Telescope<S, A> lens(final Accessor<S, A> getter, final BiFunction<S, A, S> setter) {
    // singletonList, unlike List.of, holds a null, so a lens on a null component still works.
    return new Telescope<>(
      s -> Collections.singletonList(getter.apply(s)),
      (s, f) -> setter.apply(s, f.apply(getter.apply(s)))
    );
  }

  /** The empty path: reaches the value it starts from. */
  public static <S> Telescope<S, S> identity() {
    return new Telescope<>(Collections::singletonList, (s, f) -> f.apply(s));
  }

  /** A hop to every element of a {@code List}. */
  public static <E> Telescope<List<E>, E> each() {
    return new Telescope<>(list -> list, (list, f) -> list.stream().map(f).toList());
  }

  /** A hop to the value of an {@code Optional}; an empty one has none. */
  public static <E> Telescope<Optional<E>, E> some() {
    return new Telescope<>(o -> o.map(List::of).orElse(List.of()), Optional::map);
  }

  /**
   * A lens from record {@code A} to record {@code B} by same-named components. Reading builds a
   * {@code B} from the source's same-named values; writing rebuilds the {@code A}, taking each
   * component from the {@code B} where it has one of that name and from the old {@code A}
   * otherwise.
   *
   * @throws IllegalArgumentException when {@code B} has a component that {@code A} lacks
   */
  public static <A, B> Telescope<A, B> bridge(final Class<A> source, final Class<B> target) {
    final var sourceNames = Arrays.stream(source.getRecordComponents()).map(RecordComponent::getName).toList();
    for (final RecordComponent component : target.getRecordComponents()) {
      if (!sourceNames.contains(component.getName())) {
        throw new IllegalArgumentException(
          "bridge: " + target.getName() + " component '" + component.getName() + "' has no same-named component in " + source.getName()
        );
      }
    }
    return lens(a -> build(target, valuesOf(a)), (a, b) -> {
      final var values = valuesOf(a);
      values.putAll(valuesOf(b));
      return build(source, values);
    });
  }

  /** This path followed by {@code next}, from each value this path reaches. */
  public <B> Telescope<S, B> then(final Telescope<A, B> next) {
    return new Telescope<>(
      s -> reader.apply(s).stream().flatMap(a -> next.reader.apply(a).stream()).toList(),
      (s, f) -> updater.apply(s, a -> next.updater.apply(a, f))
    );
  }

  /** Every value the path reaches from {@code source}. */
  public List<A> getAll(final S source) {
    return reader.apply(source);
  }

  /** The first value the path reaches from {@code source}, or null when it reaches none. */
  public A get(final S source) {
    final var all = getAll(source);
    return all.isEmpty() ? null : all.get(0);
  }

  /** A copy of {@code source} with every value the path reaches replaced by {@code value}. */
  public S set(final S source, final A value) {
    return modify(source, ignored -> value);
  }

  /** A copy of {@code source} with {@code f} applied to every value the path reaches. */
  public S modify(final S source, final UnaryOperator<A> f) {
    return updater.apply(source, f);
  }

  private static Map<String, Object> valuesOf(final Object record) {
    final var values = new HashMap<String, Object>();
    try {
      for (final RecordComponent component : record.getClass().getRecordComponents()) {
        final var accessor = component.getAccessor();
        accessor.setAccessible(true);
        values.put(component.getName(), accessor.invoke(record));
      }
    } catch (final ReflectiveOperationException e) {
      throw new IllegalStateException("cannot read record " + record.getClass().getName(), e);
    }
    return values;
  }

  private static <T> T build(final Class<T> type, final Map<String, Object> values) {
    final var components = type.getRecordComponents();
    final var types = Arrays.stream(components).map(RecordComponent::getType).toArray(Class<?>[]::new);
    final var args = Arrays.stream(components).map(c -> values.get(c.getName())).toArray();
    try {
      final var constructor = type.getDeclaredConstructor(types);
      constructor.setAccessible(true);
      return constructor.newInstance(args);
    } catch (final ReflectiveOperationException e) {
      throw new IllegalStateException("cannot build record " + type.getName(), e);
    }
  }
}
