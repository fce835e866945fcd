package app.sync.s3;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.transfer.TransferManager;
import com.amazonaws.services.s3.transfer.TransferManagerBuilder;

import fxapp.conf.Application;

/**
 * S3 transfers with the endpoint, region and credentials of the settings. Path-style access and no
 * chunked encoding, so S3-compatible servers such as s3rver accept the requests.
 */
public class S3Clients {

    public TransferManager getTrnsf() {
        return TransferManagerBuilder.standard().withS3Client(AmazonS3ClientBuilder.standard()
                .withEndpointConfiguration(new EndpointConfiguration(Application.S3_ENDPOINT, Application.S3_REGION))
                .withCredentials(new AWSStaticCredentialsProvider(
                        new BasicAWSCredentials(Application.S3_ACCESS_KEY, Application.S3_SECRET_KEY)))
                .withPathStyleAccessEnabled(true)
                .withChunkedEncodingDisabled(true)
                .build()).build();
    }
}
