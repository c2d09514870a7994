package library;

/**
 * Base of the data sources the first app version's view models get from
 * {@link RepositoryFactory}.
 */
public class BaseRepository {
}
