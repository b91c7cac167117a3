/*
 * Contract that every DatabaseAccess entity type is bounded by: its id plus its own insert, save,
 * delete and refresh calls.
 */
package com.telvovia.stbemu.interfaces;

public interface DbTable {
	Long getId();

	Long insert();

    Long save();

	void delete();

	void refresh();
}
