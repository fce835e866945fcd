// Stand-in for Amazon S3: the npm package s3rver on localhost:4568 with the bucket "peasx",
// keeping its objects under the folder given as first argument (default data/s3).
const S3rver = require('s3rver');

new S3rver({
    address: 'localhost',
    port: 4568,
    silent: true,
    directory: process.argv[2] || __dirname + '/data/s3',
    configureBuckets: [{ name: 'peasx' }],
}).run().then(() => console.log('s3rver on http://localhost:4568, bucket peasx'));
