/*
 * Empty package-private class with no members or behavior.
 */
package com.pelmetor.uda.util;

class Placeholder {

}
