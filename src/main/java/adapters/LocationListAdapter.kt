package adapters

import app.locations.LocationHolder

/**
 * The club locator's list mode: LocationHolder's location rows (name, address with the distance; a
 * tap opens the location's details). LocationMapFragment builds it with kind 6 and swaps items for
 * the locations in range.
 */
class LocationListAdapter(kind: Int) : LocationHolder(kind)
