package models

/**
 * Body of the explore page answer, passed on as the result of the explore request (q_2 kind 19).
 */
class ExploreResponse
