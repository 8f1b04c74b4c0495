/*
 * Marks a ClassNamesProvider whose names are activity classes; it adds no members.
 */
package com.mivorio.dev660614.app750552;

public interface ActivityClassNames extends ClassNamesProvider {
}
