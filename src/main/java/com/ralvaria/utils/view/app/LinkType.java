/*
 * Defines three constants that tell kinds of link apart, including a mention kind and a self kind.
 */
package com.ralvaria.utils.view.app;

public enum LinkType {
      LINK_TYPE,
      MENTION_TYPE,
      SELF
}
