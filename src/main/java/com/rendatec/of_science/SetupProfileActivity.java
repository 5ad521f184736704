/*
 * Reuses Updat_portfile's name-editing screen unchanged under another activity class.
 */
package com.rendatec.of_science;

public class SetupProfileActivity extends Updat_portfile {
}
