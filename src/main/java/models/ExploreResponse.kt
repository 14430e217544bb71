package models

/**
 * Body of the explore page answer, passed on as the result of the explore request (q_2 kind 19):
 * its sections, in the order they are shown.
 */
class ExploreResponse(val widgets: List<Challenge>? = null)
