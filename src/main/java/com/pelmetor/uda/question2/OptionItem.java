/*
 * Option with no members of its own; Question parses its options into it.
 */
package com.pelmetor.uda.question2;

import com.pelmetor.uda.question.Option;

public class OptionItem extends Option {
}
