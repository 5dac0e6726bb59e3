/*
 * Height and top offset of one list row, cached by ScrollTintListener to rebuild the scroll
 * distance.
 */
package com.cysavik.activity;

final class ItemMetrics {
  final ScrollTintListener owner;
  int height;
  int top;

  ItemMetrics(ScrollTintListener owner) {
    this.owner = owner;
    this.height = 0;
    this.top = 0;
  }
}
