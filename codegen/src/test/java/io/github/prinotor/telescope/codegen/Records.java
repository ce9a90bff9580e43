/*
 * Records the processor compiles for the tests; Customer lists Label before OrderDto, so its
 * bridge shows that the first @Bridge entry counts.
 */
package io.github.prinotor.telescope.codegen;

import io.github.prinotor.telescope.annotations.Bridge;
import io.github.prinotor.telescope.annotations.Focus;

import java.util.List;
import java.util.Optional;

/** Records that the processor compiles for the tests. */
@Focus
@Bridge(target = OrderDto.class)
record Order(int id, Customer customer, List<Line> lines, Optional<String> note) {}

@Focus
@Bridge(Label.class)
@Bridge(target = OrderDto.class)
record Customer(String name) {}

@Focus
record Line(String sku, int qty) {}

record OrderDto(int id, Customer customer) {}

record Label(String name) {}
