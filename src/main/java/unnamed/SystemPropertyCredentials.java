package unnamed;

/**
 * The system properties that credentials are read from.
 */
public final class SystemPropertyCredentials {
    public static final String accessKeyIdProperty = "aws.accessKeyId";
    public static final String secretAccessKeyProperty = "aws.secretAccessKey";
    public static final String sessionTokenProperty = "aws.sessionToken";
}
