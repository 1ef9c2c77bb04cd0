// Stand-in for the metadata interface of the Conviva SDK (not served by any registry): the name and
// version of the player framework that the SDK reports.
package com.conviva.api.system;

public interface IMetadataInterface {
    String getFrameworkName();

    String getFrameworkVersion();
}
