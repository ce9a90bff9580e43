package io.github.prinotor.telescope.codegen;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Pattern;

import javax.annotation.processing.AbstractProcessor;
import javax.lang.model.element.AnnotationMirror;
import javax.lang.model.element.AnnotationValue;
import javax.lang.model.element.Element;
import javax.lang.model.element.RecordComponentElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.type.ArrayType;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.PrimitiveType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.tools.Diagnostic;

/**
 * Shared code-writing steps of the telescope annotation processors: type inspection, imports, and
 * the source of the generated path, step and metadata holder classes.
 */
public abstract class AbstractTelescopeProcessor extends AbstractProcessor {
  /** How a container hop reaches its elements. */
  protected enum TraversalShape {
    LIST,
    OPTIONAL,
  }

  protected void error(final Element element, final String message) {
    processingEnv.getMessager().printMessage(Diagnostic.Kind.ERROR, message, element);
  }

  /** The traversal shape of a {@code List} or {@code Optional} type, null for any other type. */
  protected TraversalShape traversalKind(final TypeMirror type) {
    if (type.getKind() != TypeKind.DECLARED) return null;
    return switch (((TypeElement) ((DeclaredType) type).asElement()).getQualifiedName().toString()) {
      case "java.util.List" -> TraversalShape.LIST;
      case "java.util.Optional" -> TraversalShape.OPTIONAL;
      default -> null;
    };
  }

  /** The type's source name, with a primitive replaced by its box. */
  protected String boxedType(final TypeMirror type) {
    return type.getKind().isPrimitive()
      ? processingEnv.getTypeUtils().boxedClass((PrimitiveType) type).getQualifiedName().toString()
      : type.toString();
  }

  /** Adds the java.util names in the type, which {@link #shortenStdImports} writes short. */
  protected void collectStdImports(final TypeMirror type, final Set<String> imports) {
    final var matcher = Pattern.compile("\\bjava\\.util\\.[A-Z]\\w*").matcher(type.toString());
    while (matcher.find()) imports.add(matcher.group());
  }

  /** Writes java.lang and java.util names in a type's source name without their package. */
  protected String shortenStdImports(final String type) {
    return type.replaceAll("\\bjava\\.(lang|util)\\.(?=[A-Z])", "");
  }

  /** False when a wildcard or type variable appears anywhere in the type. */
  protected boolean isEmittableAsTypedConstant(final TypeMirror type) {
    return switch (type.getKind()) {
      case WILDCARD, TYPEVAR -> false;
      case ARRAY -> isEmittableAsTypedConstant(((ArrayType) type).getComponentType());
      case DECLARED -> ((DeclaredType) type).getTypeArguments().stream().allMatch(this::isEmittableAsTypedConstant);
      default -> true;
    };
  }

  /** Writes a generic class whose body reaches the record's component types and the forwarders' types. */
  protected void writeInstanceClass(
    final String qualifiedName,
    final String simpleName,
    final String typeParameters,
    final String javadoc,
    final TypeElement recordType,
    final Consumer<PrintWriter> body
  ) {
    final var imports = new LinkedHashSet<String>();
    for (final RecordComponentElement component : recordType.getRecordComponents()) collectStdImports(component.asType(), imports);
    imports.add("java.util.List");
    imports.add("java.util.function.UnaryOperator");
    // Apart from the imports and the type parameters, the layout is the metadata holder's.
    writeMetadataHolderClass(qualifiedName, simpleName + typeParameters, javadoc, recordType, imports, body);
  }

  protected void writeMetadataHolderClass(
    final String qualifiedName,
    final String simpleName,
    final String javadoc,
    final TypeElement recordType,
    final Set<String> imports,
    final Consumer<PrintWriter> body
  ) {
    try (final var out = new PrintWriter(processingEnv.getFiler().createSourceFile(qualifiedName, recordType).openWriter())) {
      final var dot = qualifiedName.lastIndexOf('.');
      if (dot > 0) out.println("package " + qualifiedName.substring(0, dot) + ";\n");
      out.println("import io.github.prinotor.telescope.Telescope;");
      for (final String name : imports) out.println("import " + name + ";");
      out.println();
      out.println("/** " + javadoc + " */");
      out.println("public final class " + simpleName + " {");
      body.accept(out);
      out.println("}");
    } catch (final IOException e) {
      error(recordType, "@Focus: cannot write " + qualifiedName + ": " + e.getMessage());
    }
  }

  /** The path field, the constructor taking it, and {@code root()} for the record. */
  protected void emitPathClassHeader(final PrintWriter out, final String pathName, final String recordName) {
    out.print("""
        private final Telescope<R, %2$s> path;

        public %1$s(final Telescope<R, %2$s> path) {
          this.path = path;
        }

        public static %1$s<%2$s> root() {
          return new %1$s<>(Telescope.identity());
        }

      """.formatted(pathName, recordName));
  }

  /**
   * A navigator to one component: to its step class for a {@code List} or {@code Optional}, to its
   * {@code <Type>Telescope} when its type carries one of {@code annotations}, else a {@code Telescope}.
   */
  protected void emitNavigatorMethod(
    final PrintWriter out,
    final String recordName,
    final String compName,
    final TypeMirror type,
    final String lensArgs,
    final Set<String> annotations
  ) {
    final var hop = "path.then(Telescope.lens(" + lensArgs + "))";
    final var element = processingEnv.getTypeUtils().asElement(type);
    final String navigator;
    if (traversalKind(type) != null) {
      navigator = stepName(recordName, compName);
    } else if (carriesAny(element, annotations)) {
      navigator = element + "Telescope";
    } else {
      out.printf("  public Telescope<R, %s> %s() {%n    return %s;%n  }%n%n", shortenStdImports(boxedType(type)), compName, hop);
      return;
    }
    out.printf("  public %1$s<R> %2$s() {%n    return new %1$s<>(%3$s);%n  }%n%n", navigator, compName, hop);
  }

  /**
   * Writes {@code <Record><Comp>Step<R>} for a {@code List} or {@code Optional} component: its path,
   * the forwarders, and {@code each()}, a hop to every element.
   */
  protected void emitContainerStep(
    final TypeElement recordType,
    final String recordName,
    final String pkg,
    final String compName,
    final String containerType,
    final TraversalShape shape,
    final Set<String> annotations,
    final String javadoc
  ) {
    final var stepName = stepName(recordName, compName);
    final var component = recordType.getRecordComponents().stream()
      .filter(c -> c.getSimpleName().contentEquals(compName))
      .findFirst()
      .orElseThrow();
    final var elementType = ((DeclaredType) component.asType()).getTypeArguments().get(0);
    final var element = processingEnv.getTypeUtils().asElement(elementType);
    final var hop = "path.then(Telescope." + (shape == TraversalShape.LIST ? "each" : "some") + "())";
    writeInstanceClass(pkg.isEmpty() ? stepName : pkg + "." + stepName, stepName, "<R>", javadoc, recordType, out -> {
      out.printf("  private final Telescope<R, %2$s> path;%n%n  public %1$s(final Telescope<R, %2$s> path) {%n    this.path = path;%n  }%n%n", stepName, containerType);
      if (carriesAny(element, annotations)) {
        out.printf("  public %1$sTelescope<R> each() {%n    return new %1$sTelescope<>(%2$s);%n  }%n%n", element, hop);
      } else {
        out.printf("  public Telescope<R, %s> each() {%n    return %s;%n  }%n%n", shortenStdImports(boxedType(elementType)), hop);
      }
      emitTelescopeForwarders(out, containerType);
    });
  }

  /** {@code <Record><Comp>Step}, the step class of a container component. */
  private static String stepName(final String recordName, final String compName) {
    return recordName + Character.toUpperCase(compName.charAt(0)) + compName.substring(1) + "Step";
  }

  /** Whether the element (null for a type with none) carries one of {@code annotations}. */
  private static boolean carriesAny(final Element element, final Set<String> annotations) {
    return element != null && element.getAnnotationMirrors().stream().anyMatch(a -> annotations.contains(a.getAnnotationType().toString()));
  }

  /** The path itself and its {@code getAll}, {@code get}, {@code set} and {@code modify}. */
  protected void emitTelescopeForwarders(final PrintWriter out, final String focusType) {
    out.print("""
        public Telescope<R, %1$s> telescope() {
          return path;
        }

        public List<%1$s> getAll(final R root) {
          return path.getAll(root);
        }

        public %1$s get(final R root) {
          return path.get(root);
        }

        public R set(final R root, final %1$s value) {
          return path.set(root, value);
        }

        public R modify(final R root, final UnaryOperator<%1$s> f) {
          return path.modify(root, f);
        }
      """.formatted(focusType));
  }

  /**
   * The qualified name of the record's {@code @Bridge} target ({@code target}, else {@code value}),
   * or null when it has none. Of repeated {@code @Bridge} entries the first one counts.
   */
  @SuppressWarnings("unchecked")
  protected String bridgeTargetFqn(final TypeElement recordType) {
    AnnotationMirror bridge = null;
    for (final AnnotationMirror mirror : recordType.getAnnotationMirrors()) {
      final var name = mirror.getAnnotationType().toString();
      if (name.equals("io.github.prinotor.telescope.annotations.Bridge")) bridge = mirror;
      if (name.equals("io.github.prinotor.telescope.annotations.Bridges")) {
        final var entries = (List<? extends AnnotationValue>) mirror.getElementValues().values().iterator().next().getValue();
        bridge = (AnnotationMirror) entries.get(0).getValue();
      }
    }
    if (bridge == null) return null;
    final var values = new HashMap<String, String>();
    processingEnv.getElementUtils().getElementValuesWithDefaults(bridge)
      .forEach((member, value) -> values.put(member.getSimpleName().toString(), value.getValue().toString()));
    // Void.class stands for "not set" in both members.
    final var target = values.get("target").equals("java.lang.Void") ? values.get("value") : values.get("target");
    return target.equals("java.lang.Void") ? null : target;
  }

  protected void emitBridgeHop(final PrintWriter out, final String recordName, final String bridgeTarget) {
    out.printf(
      "  public Telescope<R, %2$s> bridge() {%n    return path.then(Telescope.bridge(%1$s.class, %2$s.class));%n  }%n%n",
      recordName,
      bridgeTarget
    );
  }
}
