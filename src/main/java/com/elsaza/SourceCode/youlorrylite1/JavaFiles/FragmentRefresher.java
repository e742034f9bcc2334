/*
 * Callback a fragment implements so others can make it reload its data.
 */
package com.elsaza.SourceCode.youlorrylite1.JavaFiles;

public interface FragmentRefresher {

    void OnFregmentRefresher();
}
